// Stand-in for the host's start-live plug-in: the anchor's answer to the live agreement.
package com.yy.mobile.pluginstartlive.startlivecore.agreement;

public interface IAgreementResult {
    void onAgree();

    void onDisagree();
}
