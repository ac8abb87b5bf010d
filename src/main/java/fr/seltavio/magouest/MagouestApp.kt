/*
 * Supplies WorkManager's configuration from the Application, so WorkManager builds with default
 * settings when first requested.
 */
package fr.seltavio.magouest

import android.app.Application
import androidx.work.Configuration

/**
 * Initialise WorkManager à la demande : aucun InitializationProvider ne le fait ici.
 */
class MagouestApp : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
