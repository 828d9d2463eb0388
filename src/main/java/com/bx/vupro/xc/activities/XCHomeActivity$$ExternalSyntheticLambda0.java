package com.bx.vupro.xc.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared dialog click handler whose id selects which activity method runs; id 0 forwards to
 * openExternalPlayer with the stored player type.
 */
public final /* synthetic */ class XCHomeActivity$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ AppCompatActivity f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda0(AppCompatActivity appCompatActivity, int value, int classId) {
        this.$r8$classId = classId;
        this.f$0 = appCompatActivity;
        this.f$1 = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any id other than 0, 1 or 2 goes to the last branch.
        switch (this.$r8$classId) {
            case 0:
                ((XCHomeActivity) this.f$0).openExternalPlayer(this.f$1, dialogInterface, which);
                return;
            case 1:
                XCMovieActivity.$r8$lambda$TVbRDfLvvvDyGMhFFPhO0ENe_vo((XCMovieActivity) this.f$0, this.f$1, dialogInterface, which);
                return;
            case 2:
                XCMovieInfoActivity.$r8$lambda$YArROaHjmNqEruK7XPIN7eoRUwU((XCMovieInfoActivity) this.f$0, this.f$1, dialogInterface, which);
                return;
            default:
                XCSeriesInfoActivity.$r8$lambda$S9i2M1079R8KNqBpyUh7Kr3qttM((XCSeriesInfoActivity) this.f$0, this.f$1, dialogInterface, which);
                return;
        }
    }
}
