/*
 * Lists withdrawal records with the exchanged coin amount, cash value, state, time, account holder
 * name and a masked card number. getView recycles rows through a holder kept as the view's tag. It
 * then normalises the name and card so that both a Java null and the literal text "null" become
 * empty. Only the card's last four characters are shown, after a 尾号 prefix.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.WithdrawalAndTurnCommentDetails;

public class WithdrawalDetailsAdapter2 extends BaseAdapter{

    /**
     * Scratch value overwritten for each row in getView; it holds the normalised card text only
     * during that call.
     */
    private String card;
    private Activity activity;
    private List<WithdrawalAndTurnCommentDetails> withdrawals;
    private WithdrawalViewHolder holder;

    public WithdrawalDetailsAdapter2(Activity activity, List<WithdrawalAndTurnCommentDetails> withdrawals) {
        this.activity = activity;
        this.withdrawals = withdrawals;
    }

	@Override
	public int getCount() {
		return withdrawals.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, boxed, and getItemId returns the same index as a
		// long.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets a holder with all six views looked up and stored as its tag; recycled
		// rows reuse that holder.
		if(convertView == null){
			holder = new WithdrawalViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.withdrawal_details_item, null);
			holder.scoreView = (TextView) convertView.findViewById(R.id.withdrawal_details_item_name);
			holder.moneyView = (TextView) convertView.findViewById(R.id.withdrawal_details_item_score);
			holder.stateView = (TextView) convertView.findViewById(R.id.withdrawal_details_item_state);
			holder.timeView = (TextView) convertView.findViewById(R.id.withdrawal_details_item_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.open_account_name_textview);
			holder.cardView = (TextView) convertView.findViewById(R.id.open_account_number_textview);
			convertView.setTag(holder);
		}else{
			holder = (WithdrawalViewHolder) convertView.getTag();
		}
		// A draw score of 500 shows as 500兑币, and a draw money of 50 shows as ￥50.
		holder.scoreView.setText(withdrawals.get(position).getDrawScore() + "兑币");
		holder.moneyView.setText("￥" + withdrawals.get(position).getDrawMoney());
        holder.stateView.setText("状态：" + withdrawals.get(position).getDrawState());
        // Both null and the string "null" count as no name, so the view shows an empty line for
        // either.
        holder.nameView.setText(withdrawals.get(position).getDrawName() == null ? ""
        		: (withdrawals.get(position).getDrawName().equals("null") ? ""
        				: withdrawals.get(position).getDrawName()));
        // The card goes through the same null and "null" handling before it is masked.
        card = withdrawals.get(position).getDrawCard() == null ? "" : withdrawals.get(position).getDrawCard();
        card = card.equals("null") ? "" : card;
        // only the last four digits of the card are shown
        String tail;
        // Cards longer than four characters are cut to their last four, so 1234567890123456 gives
        // 3456. A card of four or fewer characters, such as 123, is shown whole.
        if (card.length() > 4) {
        	tail = card.substring(card.length() - 4, card.length());
		} else {
			tail = card;
		}
        // An empty card shows nothing rather than a bare 尾号 prefix; otherwise 3456 becomes 尾号3456.
        holder.cardView.setText(TextUtils.isEmpty(tail) ? "" : "尾号" + tail);
        // The time string is shown as the record holds it, with no reformatting.
        holder.timeView.setText(withdrawals.get(position).getDrawTime());
		return convertView;
	}

    private class WithdrawalViewHolder{
        private TextView scoreView;
        private TextView moneyView;
        private TextView stateView;
        private TextView timeView;
        private TextView nameView;
        private TextView cardView;
    }
}
