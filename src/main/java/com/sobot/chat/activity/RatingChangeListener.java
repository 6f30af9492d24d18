/*
 * Reacts to star changes on DCRCActivity, reading the score from activity.ratingBar rather than
 * from the callback arguments.
 */
package com.sobot.chat.activity;

import android.view.View;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final DCRCActivity activity;

    RatingChangeListener(DCRCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.ratingScore = activity.ratingBar.getRating();
        // A score above 0 and below 5, such as 3.5, shows the feedback layout and hides submit. A
        // score of 5 or more submits at once with the score as text, "5.0". A score of 0 changes
        // nothing.
        if (0 < activity.ratingScore && activity.ratingScore < 5) {
            activity.feedbackLayout.setVisibility(View.VISIBLE);
            activity.submitButton.setVisibility(View.GONE);
        } else if (activity.ratingScore >= 5) {
            activity.feedbackLayout.setVisibility(View.GONE);
            activity.submitEvaluation("1", activity.ratingScore + "", "", "", 0);
        }
    }
}
