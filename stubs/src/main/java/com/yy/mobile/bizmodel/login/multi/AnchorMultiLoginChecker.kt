// Stand-in for the host app's multi-login check on the anchor's side (run before a live starts).
package com.yy.mobile.bizmodel.login.multi

open class AnchorMultiLoginChecker : MultiLoginChecker()
