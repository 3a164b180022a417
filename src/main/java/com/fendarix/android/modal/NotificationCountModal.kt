/*
 * Carries a response message and one integer count per category.
 */
package com.fendarix.android.modal

data class NotificationCountModal(
	val Response_message: String,
	val academic:Int,
	val achievement:Int,
	val circular:Int,
	val event:Int,
	val homework:Int,
	val message:Int

)
