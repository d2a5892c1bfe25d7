/*
 * Shows a consent dialog that cannot be cancelled. Its text is built with SpanUtils and holds two
 * clickable agreement titles, each opening WebActivity with a url and a title extra. Cancel and
 * confirm report false or true through the optional callback and then dismiss. The view binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.torbemex.sleepbible.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.SpanUtils
import com.torbemex.sleepbible.R
import com.torbemex.sleepbible.WebActivity
import com.torbemex.sleepbible.databinding.DialogAgreementBinding

class AgreementDialog : DialogFragment() {
    var _binding: DialogAgreementBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding get() = _binding!!
    var callback: Callback<Boolean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogAgreementBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener {
            // dismiss runs only when a callback is set: with no callback the safe call yields
            // null, and the dialog stays open.
            callback?.invoke(false)?.also {
                dismiss()
            }
        }
        binding.tvConfirm.setOnClickListener {
            callback?.invoke(true)?.also {
                dismiss()
            }
        }
        SpanUtils.with(binding.tvContent)
            .appendLine("      本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。")
            .appendLine()
            .appendLine("我们承诺：")
            .appendLine()
            .appendLine("     我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外披露或向第三方提供。")
            .appendLine()
            .appendLine("     在使用本产品之前,请您阅读本产品相关的")
            .append("《用户协议》")
            .setClickSpan(ContextCompat.getColor(requireContext(), R.color.blue), false) {
                startActivity(Intent(requireContext(), WebActivity::class.java).apply {
                    putExtra("url", "http://agreements.example/sleep/sleepuser.html")
                    putExtra("title", "用户协议")
                })
            }
            .append("和")
            .append("《隐私协议》")
            .setClickSpan(ContextCompat.getColor(requireContext(), R.color.blue), false) {
                startActivity(Intent(requireContext(), WebActivity::class.java).apply {
                    putExtra("url", "http://agreements.example/sleep/sleepprivacy.html")
                    putExtra("title", "隐私协议")
                })
            }
            .append("，点击“同意”表示您已同意我们按照本协议来收集、储存、使用、共享和保护您的个人信息。")
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view while the fragment object
        // may live on.
        _binding = null
    }

    /**
     * Has a single method, so callers can pass a lambda that takes the result.
     */
    fun interface Callback<T> {
        fun invoke(result: T)
    }

    /**
     * Run once the dialog exists: it makes the window background transparent and blocks back-press
     * and outside-touch dismissal, so only the buttons close it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }
}
