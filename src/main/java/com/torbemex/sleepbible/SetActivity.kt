/*
 * Settings screen: back closes it, the customer row opens CustomerDialog, and two text rows open
 * WebActivity with a fixed url and a fixed title.
 */
package com.torbemex.sleepbible

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torbemex.sleepbible.databinding.ActivitySetBinding
import com.torbemex.sleepbible.dialog.CustomerDialog

class SetActivity : AppCompatActivity() {

    lateinit var binding: ActivitySetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }
        // The class's simple name is used as the fragment tag for the dialog.
        binding.llCustomer.setOnClickListener {
            val dialog = CustomerDialog()
            dialog.show(supportFragmentManager, CustomerDialog::class.java.simpleName)
        }
        // Each intent sets both "url" and "title", the two extras that WebActivity reads.
        binding.tvPolicy.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", "http://service.example/sleep/sleepuser.html")
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }
        binding.tvAgreement.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", "http://service.example/sleep/sleepprivacy.html")
            intent.putExtra("title", "隐私协议")
            startActivity(intent)
        }
    }

}
