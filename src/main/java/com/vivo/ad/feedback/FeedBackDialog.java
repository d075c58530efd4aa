package com.vivo.ad.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * 广告反馈：列出广告带回的反馈理由，选中后回调并上报
 */
public class FeedBackDialog {

    public interface FeedbackListener {
        void onFeedback(String reason);
    }

    public static class Builder {
        private final Context context;
        private String sourceAppend;
        private ADItemData adItemData;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private FeedbackListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setAdItemData(ADItemData adItemData) {
            this.adItemData = adItemData;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public void showFeedback() {
            if (context == null || adItemData == null || adItemData.getFeedbacks() == null) {
                return;
            }
            final List<String> reasons = adItemData.getFeedbacks();
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setItems(reasons.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String reason = reasons.get(which);
                            ReportUtil.reportAdClosed(adItemData, sourceAppend, String.valueOf(adItemData.getAdType()),
                                    -1, -1, 13);
                            if (feedbackListener != null) {
                                feedbackListener.onFeedback(reason);
                            }
                            dialog.dismiss();
                        }
                    }).create();
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnShowListener(showListener);
            dialog.show();
        }
    }
}
