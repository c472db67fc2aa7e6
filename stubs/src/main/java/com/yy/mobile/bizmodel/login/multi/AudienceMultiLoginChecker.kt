// Stand-in for the host app's multi-login check on the audience's side (while a room is open).
package com.yy.mobile.bizmodel.login.multi

open class AudienceMultiLoginChecker : MultiLoginChecker()
