package listener

/** The class details screen's name for its overall-attendance click (app.dialog.ModalClickListener). */
typealias ClassDetailsClickListener = app.dialog.ModalClickListener
