/*
 * Offers two actions for one GIF passed in the "data" argument: open its save screen, or copy its
 * URL to the clipboard with a toast. Each action dismisses the dialog. Build it through create so
 * the argument is present.
 */
package com.landeza.gifmaker.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.Data

/** The options of a search result: save it, or copy its GIPHY link. */
class DataOptionsDialog : DialogFragment() {
    // Read from the arguments, so a dialog that the fragment manager recreates still has it.
    private val data: Data get() = arguments?.getParcelable<Data>("data")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // Launches the save screen from the inflater's context, then closes the dialog.
        layout.addView(option(context, R.string.save) {
            MemeSaveActivity.launch(context, data)
            dismiss()
        })
        layout.addView(option(context, R.string.copy_link) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip's label is the title and its text is the URL.
            clipboard.setPrimaryClip(ClipData.newPlainText(data.title, data.url))
            Toast.makeText(context, R.string.link_copied, Toast.LENGTH_SHORT).show()
            dismiss()
        })
        return layout
    }

    /**
     * A plain text row whose click runs the given action.
     */
    private fun option(context: Context, text: Int, onClick: () -> Unit): TextView {
        val view = TextView(context)
        view.setText(text)
        view.setOnClickListener { onClick() }
        return view
    }

    companion object {
        fun create(data: Data): DataOptionsDialog {
            val dialog = DataOptionsDialog()
            // The data getter throws when this key is missing, so instances should come from here.
            dialog.arguments = Bundle().apply { putParcelable("data", data) }
            return dialog
        }
    }
}
