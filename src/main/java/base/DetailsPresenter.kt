package base

/** The circular screen's name for the subscriber of its api/Circularunseen call. */
typealias DetailsPresenter = UnseenUpdateConsumer

/** The diary screen's name for the subscriber of its api/Homeworkunseen call. */
typealias HomeworkUnseenHandler = UnseenUpdateConsumer
