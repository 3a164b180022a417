package paging

/** The circular screen's name for the listener its adapter tells of a tapped attachment. */
typealias LoadMoreListener = listener.OnCircularClickListener
