package com.fendarix.android.pdfviewer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.core.DispatchClickListener
import base.AvrsBaseActivity
import com.edu.avrs.R
import com.fendarix.android.ui.FontedTextView
import java.io.File
import java.io.IOException

/**
 * The in-app viewer of a downloaded circular (extras "title" and "filePath", the local copy of
 * "url"): each page of a PDF, rendered with PdfRenderer, or the PNG or JPG image, one under another.
 */
class PdfActivity2 : AvrsBaseActivity() {
    lateinit var pages: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        findViewById<FontedTextView>(R.id.title).text = intent.getStringExtra("title")
        val back = findViewById<ImageView>(R.id.back)
        back.setImageResource(R.drawable.ic_back_arrow)
        back.setOnClickListener(DispatchClickListener(this))
        findViewById<View>(R.id.first_right_action_icon_layout).visibility = View.GONE
        pages = findViewById(R.id.pdf_pages)
        val file = File(intent.getStringExtra("filePath")!!)
        if (file.name.lowercase().endsWith(".pdf")) showPdf(file) else addPage(BitmapFactory.decodeFile(file.absolutePath))
    }

    private fun showPdf(file: File) {
        try {
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        // Twice the page's size in points, on white: a PDF page has no background.
                        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        addPage(bitmap)
                    }
                }
            }
        } catch (e: IOException) {
            showErrorDialog("Sorry, this circular could not be opened.")
        }
    }

    private fun addPage(bitmap: Bitmap?) {
        val page = ImageView(this)
        page.adjustViewBounds = true
        page.setImageBitmap(bitmap)
        pages.addView(page)
    }
}
