/*
 * Opens one of three companion apps, chosen by the integer extra "APP". The extra is read only on
 * a fresh start and kept in ExternalAppViewModel so it survives recreation. For index 1, 2 or 3,
 * the activity looks up the launch intent of the matching package. If the app is installed, it
 * logs an analytics event, starts the app in a new task and finishes. Otherwise it logs an install
 * event and fills the screen's title and description. The launchApp button opens the store page
 * for the chosen package, first through a market URI and, if no activity handles that, through the
 * Play Store web URL.
 */
package mt.io.syncforicloud.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import mt.io.syncforicloud.R
import mt.io.syncforicloud.databinding.ActivityExternalappBinding
import mt.io.syncforicloud.util.Cupboard
import app.sync.ui.ExternalAppViewModel

@Suppress("DEPRECATION")
class ExternalAppsActivity : AppCompatActivity() {

    lateinit var externalAppViewModel: ExternalAppViewModel

    lateinit var binding: ActivityExternalappBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity, so selectedIndex survives configuration
        // changes without re-reading the intent.
        externalAppViewModel = ViewModelProvider(this)[ExternalAppViewModel::class.java]

        binding = ActivityExternalappBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is read only on first creation, so after recreation the stored index is kept
        // and the open event is not logged a second time.
        if (savedInstanceState == null) {
            // A missing extra gives -1, which matches no branch below, so the screen keeps its
            // default text and the button falls to the else case.
            val app = intent.getIntExtra(
                "APP", -1
            )
            externalAppViewModel.selectedIndex = app
            Cupboard.trackOpenExternalAppActivity(Firebase.analytics)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.install)
        }

        when (externalAppViewModel.selectedIndex) {
            1 -> {

                // getLaunchIntentForPackage gives null when the package is not installed or has no
                // launcher entry, and that selects the install prompt.
                val calendarIntent = packageManager.getLaunchIntentForPackage("com.granita.caldavsync")

                if (calendarIntent != null) {
                    // The flag starts the other app in its own task instead of stacking it on this
                    // one.
                    calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        Cupboard.trackOpenExternalCalendar(Firebase.analytics)
                        startActivity(calendarIntent)
                        finish()
                    } catch (e: Exception) {
                        finish()
                    }
                } else {
                    Cupboard.trackInstallIntentExternalCalendar(Firebase.analytics)
                    binding.included.appTitle.text = getString(R.string.sync_calendars_on_this_device)
                    binding.included.appDescription.text =
                        getString(R.string.a_separate_app_is_required_in_order_to_be_able_to_sync_icloud_calendars_on_this_device)
                }
            }
            2 -> {

                // The same flow as index 1 applies here, for the contacts package and its own
                // analytics events and texts.
                val contactsIntent = packageManager.getLaunchIntentForPackage("com.granita.contacticloudsync")

                if (contactsIntent != null) {
                    contactsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        Cupboard.trackOpenExternalContacts(Firebase.analytics)
                        startActivity(contactsIntent)
                        finish()
                    } catch (e: Exception) {
                        finish()
                    }
                } else {
                    Cupboard.trackInstallIntentExternalContacts(Firebase.analytics)
                    binding.included.appTitle.text = getString(R.string.sync_contacts_on_this_device)
                    binding.included.appDescription.text =
                        getString(R.string.a_separate_app_is_required_in_order_to_be_able_to_sync_icloud_contacts_on_this_device)
                }

            }
            3 -> {

                // The same flow as index 1 applies here, for the mail package and its own
                // analytics events and texts.
                val mailIntent = packageManager.getLaunchIntentForPackage("com.granita.icloudmail")

                if (mailIntent != null) {
                    mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        Cupboard.trackOpenExternalMail(Firebase.analytics)
                        startActivity(mailIntent)
                        finish()
                    } catch (e: Exception) {
                        finish()
                    }
                } else {
                    Cupboard.trackInstallIntentExternalMail(Firebase.analytics)
                    binding.included.appTitle.text = getString(R.string.sync_mail_on_this_device)
                    binding.included.appDescription.text =
                        getString(R.string.a_separate_app_is_required_in_order_to_be_able_to_sync_icloud_mail_on_this_device)
                }
            }
        }

        binding.included.launchApp.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The market scheme needs an installed store app; without one, startActivity
                // throws ActivityNotFoundException and the catch below runs.
                intent.data =
                    when (externalAppViewModel.selectedIndex) {
                        1 -> {
                            Uri.parse("market://details?id=com.granita.caldavsync")
                        }
                        2 -> {
                            Uri.parse("market://details?id=com.granita.contacticloudsync")
                        }
                        3 -> {
                            Uri.parse("market://details?id=com.granita.icloudmail")
                        }
                        else -> {
                            // Any index other than 1 to 3, including the default -1, sends the
                            // button to the first package's store page.
                            Uri.parse("market://details?id=com.granita.caldavsync")
                        }
                    }
                startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                // The fallback builds the web URL for the same package, so a browser can open the
                // listing when no store app handles market links.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = when (externalAppViewModel.selectedIndex) {
                    1 -> {
                        Uri.parse("https://play.google.com/store/apps/details?id=com.granita.caldavsync")
                    }
                    2 -> {
                        Uri.parse("https://play.google.com/store/apps/details?id=com.granita.contacticloudsync")
                    }
                    3 -> {
                        Uri.parse("https://play.google.com/store/apps/details?id=com.granita.icloudmail")
                    }
                    else -> {
                        Uri.parse("https://play.google.com/store/apps/details?id=com.granita.caldavsync")
                    }
                }
                startActivity(intent)
            }

        }

    }

    companion object {}
}
