// Stand-in for the host app's feedback log report: the repository through which logs are reported
// with a feedback; a plug-in may put its own in place and init it. The stand-in reports nothing,
// so it keeps neither the repository nor whether it was inited.
package com.yy.mobile.feedback.repo

open class LogReportRepository {
    open fun init() {
    }

    companion object {
        fun updateInstance(repository: LogReportRepository): LogReportRepository = repository
    }
}
