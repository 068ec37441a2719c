// Stand-in for MoPub's PersonalInfoManager: the MoPub SDK can't be had here. Only the type; the
// stand-in MoPub.getPersonalInformationManager() returns null, which the splash screen handles.
package com.mopub.common.privacy;

public interface PersonalInfoManager {
    Boolean gdprApplies();

    boolean showConsentDialog();

    void loadConsentDialog(ConsentDialogListener listener);
}
