/*
 * Groups the dashboard's item lists with alert and status strings; the Vision type is imported
 * from DashboardParser, not declared here.
 */
package com.fendarix.android.modal

import com.fendarix.android.modal.DashboardParser.Vision

data class DashboardModel(
    val achievements: List<Achievement>,
    val alert: String,
    val events: List<Event>,
    val messages: List<Message>,
    val mission: List<Mission>,
    val status: String,
    val vision: List<Vision>
)
