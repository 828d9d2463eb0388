package com.bx.vupro.xc.activities;

import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.bx.vupro.parent.dialogfragment.NoConnectionDlgFragment;
import com.bx.vupro.parent.dialogfragment.SelectColorDlgFragment;
import com.bx.vupro.parent.dialogfragment.SubtitleSettingDlgFragment;
import com.bx.vupro.parent.remote.GetSubtitleLoginRequest;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import org.json.JSONObject;

/**
 * One holder class implements several unrelated callbacks; each method casts the stored target to
 * the type its callback expects, so a target of any other type fails with a cast error.
 */
public final /* synthetic */ class XCHomeActivity$$ExternalSyntheticLambda2 implements InputConnectionCompat.OnCommitContentListener, BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand, SelectColorDlgFragment.ChangeColorListener, NoConnectionDlgFragment.OnRetryClickListener, ActivityResultCallback, GetSubtitleLoginRequest.OnGetLinkModelListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    /**
     * The id matters only for the subtitle link callback; the other methods ignore it.
     */
    public /* synthetic */ XCHomeActivity$$ExternalSyntheticLambda2(Object target, int classId) {
        this.$r8$classId = classId;
        this.f$0 = target;
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        return InputConnectionCompat.$r8$lambda$KpUNHX7G_3SrNfrFIzMfcFEp1Cw((View) this.f$0, inputContentInfoCompat, flags, bundle);
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.f$0).getSampleNumber(timeUs);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.$r8$lambda$daPFkhyilSrce3G1vNzNsPVQBCs((RandomTrackSelection.Factory) this.f$0, definition);
    }

    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.$r8$lambda$A5Zm0DOJniOJatrcB4x11ZTkanw((VideoFrameReleaseHelper) this.f$0, display);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.$r8$lambda$xAn_b_a4Gk3yqfHJB7SUvsig1zc((BottomSheetDragHandleView) this.f$0, view, commandArguments);
    }

    @Override // com.bx.vupro.parent.dialogfragment.SelectColorDlgFragment.ChangeColorListener
    public final void onChangeColor() {
        SubtitleSettingDlgFragment.$r8$lambda$sYtH5ZZklZQus6meA2_Dm7FC4Bg((SubtitleSettingDlgFragment) this.f$0);
    }

    @Override // com.bx.vupro.parent.dialogfragment.NoConnectionDlgFragment.OnRetryClickListener
    public final void onRetryClick() {
        XCChangePlaylistActivity.$r8$lambda$HyohwD4Sb8XioIRuZUU8a6n6Ow8((XCChangePlaylistActivity) this.f$0);
    }

    /**
     * Routes activity results from the launcher back to handleActivityResult on the home screen.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ((XCHomeActivity) this.f$0).handleActivityResult((ActivityResult) obj);
    }

    @Override // com.bx.vupro.parent.remote.GetSubtitleLoginRequest.OnGetLinkModelListener
    public final void OnGetLinkModelResult(JSONObject jsonObject, int value) {
        // Id 8 goes to the movie screen and every other id to the series screen.
        switch (this.$r8$classId) {
            case 8:
                XCMovieActivity.$r8$lambda$nR9nc3jQtQ71mpAAjshMABMTGH0((XCMovieActivity) this.f$0, jsonObject, value);
                return;
            default:
                XCSeriesActivity.$r8$lambda$TaX4wjDYnI6HpQT_MvAtRf_A1BA((XCSeriesActivity) this.f$0, jsonObject, value);
                return;
        }
    }
}
