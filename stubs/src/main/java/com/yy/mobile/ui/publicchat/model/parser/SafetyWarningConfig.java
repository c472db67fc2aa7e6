// Stand-in for the host app's config-center block "SafetyWarningConfig" (bss code "safety-warning"):
// the safety warning shown on the public chat, its text in the property "content".
package com.yy.mobile.ui.publicchat.model.parser;

public class SafetyWarningConfig {
    public String content;
}
