package com.fendarix.android.modal

/** One option of a filter list: the id sent to the server and the text shown. */
class CommonModal(@JvmField val id: String, @JvmField val value: String)
