package com.bx.vupro.xc.activities;

import android.content.DialogInterface;

/**
 * Stateless dialog click handlers kept as shared instances, one per id; id 0 just cancels the
 * dialog.
 */
public final /* synthetic */ class XCHomeActivity$$ExternalSyntheticLambda1 implements DialogInterface.OnClickListener {
    public static final /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1 INSTANCE = new XCHomeActivity$$ExternalSyntheticLambda1(0);
    public static final /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1 INSTANCE$1 = new XCHomeActivity$$ExternalSyntheticLambda1(1);
    public static final /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1 INSTANCE$2 = new XCHomeActivity$$ExternalSyntheticLambda1(2);
    public static final /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1 INSTANCE$3 = new XCHomeActivity$$ExternalSyntheticLambda1(3);
    public static final /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1 INSTANCE$4 = new XCHomeActivity$$ExternalSyntheticLambda1(4);
    public static final /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1 INSTANCE$5 = new XCHomeActivity$$ExternalSyntheticLambda1(5);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda1(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each id maps to one fixed handler; ids beyond 4 take the default branch.
        switch (this.$r8$classId) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                XCMovieActivity.$r8$lambda$1kKMtuUdR_00k9NMi_WtZFgpfDQ(dialogInterface, which);
                return;
            case 2:
                XCMovieInfoActivity.$r8$lambda$HkqRwI39q6IuGyVNiBe_JoDfwF0(dialogInterface, which);
                return;
            case 3:
                XCMovieInfoActivity.$r8$lambda$_D8p6AdXR_YQkaTYVQbZXcW7EMQ(dialogInterface, which);
                return;
            case 4:
                XCSeriesInfoActivity.$r8$lambda$uYnK_eLK8qzRLV2WNul1D0O_30o(dialogInterface, which);
                return;
            default:
                XCSeriesInfoActivity.$r8$lambda$W7WEYAtQQxqEhw_Xc2aY9XwYlzc(dialogInterface, which);
                return;
        }
    }
}
