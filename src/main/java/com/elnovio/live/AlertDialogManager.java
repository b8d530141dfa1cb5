package com.elnovio.live;

// OtpDialog only constructs it (OtpDialog.java:77); no member is called.
public class AlertDialogManager {
}
