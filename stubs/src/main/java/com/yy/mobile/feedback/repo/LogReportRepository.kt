// Stand-in for the host app's feedback log report: the repository through which logs are reported
// with a feedback; a plug-in may put its own in place, which init readies.
package com.yy.mobile.feedback.repo

open class LogReportRepository {
    var inited = false
        private set

    open fun init() {
        inited = true
    }

    companion object {
        @JvmStatic
        var instance: LogReportRepository = LogReportRepository()
            private set

        fun updateInstance(repository: LogReportRepository): LogReportRepository {
            instance = repository
            return repository
        }
    }
}
