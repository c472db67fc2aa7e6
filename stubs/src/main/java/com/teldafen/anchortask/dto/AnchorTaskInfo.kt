// Stand-in for the anchor-task library: the anchor's level and tasks as the task server answers
// them (read by Gson).
package com.teldafen.anchortask.dto

class AnchorTaskInfo {
    var anchor: AnchorInfo? = null
    var giftTaskList: List<TaskInfo>? = null
    var liveTaskList: List<TaskInfo>? = null
    var fanClubTask: FanClubTask? = null

    override fun toString() = "AnchorTaskInfo(anchor=$anchor, giftTaskList=$giftTaskList, liveTaskList=$liveTaskList)"
}

/** sex: 0 female, 1 male; exp of nextExp toward the next level. */
class AnchorInfo {
    var nickname: String? = null
    var avatar: String? = null
    var avatarFrame: String? = null
    var sex: Int = 1
    var anchorLevel: Int = 0
    var anchorLevelIcon: String? = null
    var titleIcon: String? = null
    var exp: Int = 0
    var nextExp: Int = 0

    override fun toString() = "AnchorInfo(nickname=$nickname, anchorLevel=$anchorLevel, exp=$exp/$nextExp)"
}

/** status 0: not done yet. */
class TaskInfo {
    var id: Int = 0
    var name: String? = null
    var progressText: String? = null
    var status: Int = 0

    override fun toString() = "TaskInfo(name=$name, progressText=$progressText, status=$status)"
}

/** status 1: open (the fan club has more than minCount members). */
class FanClubTask {
    var status: Long = 0
    var minCount: Int = 0
    var taskList: List<TaskInfo>? = null
}
