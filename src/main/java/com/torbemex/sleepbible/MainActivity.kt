/*
 * Hosts HomeFragment in the fl_container view and links to the info screen and the settings
 * screen. The fragment is added only on a fresh start, and each click starts a new activity on top
 * of this one.
 */
package com.torbemex.sleepbible

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torbemex.sleepbible.databinding.ActivityMainBinding
import com.torbemex.sleepbible.fragment.HomeFragment

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After a configuration change the fragment manager has already restored HomeFragment.
        if (savedInstanceState == null) {
            val fragment = HomeFragment.newInstance()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_container, fragment)
            transaction.show(fragment)
            // Unlike commit, this does not throw if the activity's state has already been saved.
            transaction.commitAllowingStateLoss()
        }

        // Neither click calls finish, so pressing back in the started screen returns here.
        binding.tvInformation.setOnClickListener {
            startActivity(Intent(this, InfoActivity::class.java))
        }
        binding.ivMenu.setOnClickListener {
            startActivity(Intent(this, SetActivity::class.java))
        }
    }

}
