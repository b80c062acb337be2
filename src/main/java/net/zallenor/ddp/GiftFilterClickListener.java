/*
 * Applies a score range from the filter dialog to BrandGiftList. Both inputs are trimmed and
 * checked, and a bad range shows a toast and keeps the dialog open. A valid range closes the
 * dialog and highlights zoneLayer. It also clears the other layers' backgrounds, resets their
 * icons and stores the bounds.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import net.zallenor.ddp.util.ToastUtil;

class GiftFilterClickListener implements View.OnClickListener
{
    final BrandGiftList brandGiftList;
    private final Dialog dialog;
    private final EditText maxScoreInput;
    private final EditText minScoreInput;

    GiftFilterClickListener(BrandGiftList list, EditText minInput, EditText maxInput, Dialog filterDialog)
    {
        brandGiftList = list;
        minScoreInput = minInput;
        maxScoreInput = maxInput;
        dialog = filterDialog;
    }

    @Override
    public void onClick(View v)
    {
        String minScore = minScoreInput.getText().toString().trim();
        String maxScore = maxScoreInput.getText().toString().trim();

        // Each bound goes through Integer.parseInt and back to a string, so "007" is stored as
        // "7". Text that is not an int, such as "abc" or a number beyond int range, lands in the
        // catch and is rejected.
        try {
        if(minScore.equals("")&&maxScore.equals(""))
        {
            minScore = "";
            maxScore = "";
        }
        else if(!minScore.equals("")&&maxScore.equals(""))
        {
            minScore = Integer.parseInt(minScore)+"";
            maxScore = "";
        }
        else if(minScore.equals("")&&!maxScore.equals(""))
        {
            // A lone upper bound of 0 is refused, while a lone lower bound is accepted at any
            // value.
            if(Integer.parseInt(maxScore) == 0) {
                ToastUtil.showToast("最大兑币数不能是0");
                return;
            }
            else
            {
                minScore = "";
                maxScore = Integer.parseInt(maxScore)+"";
            }
        }
        else if(!minScore.equals("")&&!maxScore.equals(""))
        {
            // Equal bounds are refused as well: 100 and 100 fail, while 100 and 101 pass.
            if(Integer.parseInt(minScore)>=Integer.parseInt(maxScore))
            {
                ToastUtil.showToast("不存在该兑币区间的礼品！");
                return;
            }
            else
            {
                minScore = Integer.parseInt(minScore)+"";
                maxScore = Integer.parseInt(maxScore)+"";
            }
        }
        } catch(NumberFormatException e) {
            ToastUtil.showToast("不存在该兑币区间的礼品！");
            return;
        }
        dialog.dismiss();
        brandGiftList.zoneLayer.setBackgroundResource(R.drawable.gift_checked);
        brandGiftList.scoreLayer.setBackgroundResource(0);
        brandGiftList.hotLayer.setBackgroundResource(0);
        brandGiftList.timeLayer.setBackgroundResource(0);
        brandGiftList.hotCheck.setImageResource(R.drawable.icon_drop_down);
        brandGiftList.timeCheck.setImageResource(R.drawable.icon_drop_down);
        brandGiftList.scoreCheck.setImageResource(R.drawable.icon_score_no);
        // Any accepted range, including two empty bounds, sets the sort to "score_asc" and paging
        // to page 1 before loadGifts runs.
        brandGiftList.sortOrder = "score_asc";
        brandGiftList.minScore = minScore;
        brandGiftList.maxScore = maxScore;
        brandGiftList.pageIndex = 1;
        brandGiftList.loadGifts(false);
    }
}
