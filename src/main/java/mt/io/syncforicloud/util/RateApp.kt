/*
 * Shows a rating prompt until the user opts out. open reads a boolean flag from the "auth_store"
 * preferences and builds and shows the dialog only while that flag is unset. The like button opens
 * this package's store listing, using the store app scheme when the store package is installed and
 * a web URL otherwise. The dislike and never-show buttons both store the flag; liking does not, so
 * the prompt can appear again after a like.
 */
package mt.io.syncforicloud.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import mt.io.syncforicloud.R

class RateApp {
  companion object {

    private const val RATEMYAPPSHAREDPREFKEY = "RATE_MY_APP"


    private fun build(context: Activity, prefs: SharedPreferences): AlertDialog.Builder {
      val builder = AlertDialog.Builder(
        context,
      )
      builder.setTitle(context.getString(R.string.leave_rating_title))
      builder.setMessage(context.getString(R.string.leave_rating_message))

      builder.setPositiveButton(context.getString(R.string.i_like_it)) { dialog, which ->
        onLikeClicked(
          context, dialog, which
        )
      }

      builder.setNegativeButton(context.getString(R.string.i_dont_like_it)) { dialog, which ->
        onDislikeClicked(
          prefs, dialog, which
        )
      }

      builder.setNeutralButton(context.getString(R.string.never_show_again)) { dialog, which ->
        onNeverShowAgainClicked(
          prefs, dialog, which
        )
      }
      return builder
    }

    private fun like(context: Activity) {

      var marketPrefix: String

      try {
        // The returned info is ignored: this call only checks that the package exists, and a
        // missing package throws, which selects the web URL.
        context.packageManager.getPackageInfo("com.android.vending", 0)
        marketPrefix = "market://details?id="
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        marketPrefix = "https://play.google.com/store/apps/details?id="
      }

      context.startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse(marketPrefix + context.packageName)
        )
      )
    }

    private fun onLikeClicked(context: Activity, dialog: DialogInterface, which: Int) {
      like(
        context
      )
    }

    private fun negative(prefs: SharedPreferences) {
      val editor = prefs.edit()
      editor.putBoolean(RATEMYAPPSHAREDPREFKEY, true)
      // commit writes synchronously and returns whether the write succeeded; that result is
      // ignored here.
      editor.commit()
    }

    private fun onDislikeClicked(prefs: SharedPreferences, dialog: DialogInterface, which: Int) {
      negative(prefs)
    }

    private fun neutral(prefs: SharedPreferences) {
      val editor = prefs.edit()
      // This is the same write as negative, so declining and never-show-again have the same
      // effect.
      editor.putBoolean(RATEMYAPPSHAREDPREFKEY, true)
      editor.commit()
    }

    private fun onNeverShowAgainClicked(prefs: SharedPreferences, dialog: DialogInterface, which: Int) {
      neutral(prefs)
    }

    fun open(context: Activity) {
      val prefs = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)

      // The flag defaults to false, so the dialog keeps appearing until the dislike or never-show
      // button stores true.
      if (!prefs.getBoolean(RATEMYAPPSHAREDPREFKEY, false)) {
        build(context, prefs).show()
      }
    }
  }
}
