/*
 * Shows the agreement layout through view binding and closes the screen when the back icon is
 * tapped; it keeps no state and reads no intent extras.
 */
package com.torbemex.sleepbible

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torbemex.sleepbible.databinding.ActivityAgreementBinding

class AgreementActivity : AppCompatActivity() {

    lateinit var binding: ActivityAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }
    }

}
