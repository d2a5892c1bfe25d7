/*
 * Shows the policy layout through view binding; tapping the back icon finishes the activity, and
 * it keeps no other state.
 */
package com.torbemex.sleepbible

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torbemex.sleepbible.databinding.ActivityPolicyBinding

class PolicyActivity : AppCompatActivity() {

    lateinit var binding: ActivityPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }
    }

}
