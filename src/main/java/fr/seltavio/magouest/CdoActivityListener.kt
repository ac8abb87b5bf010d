/*
 * Declares five no-argument callbacks with no return value, all of which an implementing class
 * must override.
 */
package fr.seltavio.magouest

interface CdoActivityListener {

    fun lauchAgendaFragment()
    fun lauchAuthorizationFragment()
    fun lauchAuthentificationFragment()
    fun lauchInfosFragment()
    fun lauchMagouestFragment()

}
