/*
 * Gates the app behind a one-time consent stored in the "agreement" preferences file. If "isAgree"
 * is false, AgreementDialog is shown; accepting saves the flag and goes on, and declining closes
 * the app's entry screen. Once the flag is set, later launches skip the dialog and go to
 * MainActivity after a delay.
 */
package com.torbemex.sleepbible

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.torbemex.sleepbible.databinding.ActivitySplashBinding
import com.torbemex.sleepbible.dialog.AgreementDialog

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sp = getSharedPreferences("agreement", MODE_PRIVATE)
        val isAgree = sp.getBoolean("isAgree", false)
        if (!isAgree) {
            showAgreementDialog()
        } else {
            goMain()
        }
    }

    private fun showAgreementDialog() {
        // After a configuration change the restored dialog is reused and given the new callback.
        val dialog = supportFragmentManager.findFragmentByTag(AgreementDialog::class.java.simpleName)
                as AgreementDialog? ?: AgreementDialog()
        dialog.callback = AgreementDialog.Callback {
            if (it) {
                val sp = getSharedPreferences("agreement", MODE_PRIVATE)
                val editor = sp.edit()
                editor.putBoolean("isAgree", true)
                // commit writes synchronously, so the flag is saved before MainActivity starts and
                // the next launch skips the dialog.
                editor.commit()
                goMain()
            } else {
                finish()
            }
        }
        if (!dialog.isAdded) dialog.show(supportFragmentManager, AgreementDialog::class.java.simpleName)
    }

    private fun goMain() {
        // onCreate runs on the main thread, so myLooper is non-null here and the posted code runs
        // on the UI thread 1500 ms later.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing the splash screen means pressing back in MainActivity does not return to
            // it.
            finish()
        }, 1500)
    }

}
