/*
 * Builds one answer row from the ans_item layout: a text label plus three image buttons whose
 * pressed look follows the shared state field. Touch listeners hold this view, change state and
 * call refreshImages, which swaps the drawables so that one of the three shows its down image.
 * State 0 highlights not-sure, 1 highlights yes and 2 highlights no.
 */
package msra.renlifang.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AnswerItemView extends LinearLayout
{
	private int itemId;

	/**
	 * Package-visible so the touch listeners can write it; values outside 0 to 2 leave the images
	 * unchanged when refreshImages runs.
	 */
	int state;
	private String text;

	private TextView nameView;

	private ImageView yesView, noView, notSureView;

	public AnswerItemView(Context context, int itemId, String text)
	{
		super(context);
		this.itemId = itemId;
		this.text = text;

		// Starts at 0, but refreshImages is not called here, so the layout's own drawables show
		// until the first touch.
		state = 0;

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ans_item, this);

		nameView = (TextView) findViewById(R.id.textViewName);
		yesView = (ImageView) findViewById(R.id.imageViewYes);
		noView = (ImageView) findViewById(R.id.imageViewNo);
		notSureView = (ImageView) findViewById(R.id.imageViewNotsure);

		nameView.setText(text);
		// The listener fields are already set at this point, because Java runs field initializers
		// after super() and before the rest of the constructor body.
		yesView.setOnTouchListener(yesTouchListener);
		noView.setOnTouchListener(noTouchListener);
		notSureView.setOnTouchListener(notSureTouchListener);
	}

	protected final void refreshImages()
	{
		if (state == 0)
		{
			notSureView.setImageResource(R.drawable.answer_notsure_down);
			yesView.setImageResource(R.drawable.answer_yes);
			noView.setImageResource(R.drawable.answer_no);
		}
		else if (state == 1)
		{
			yesView.setImageResource(R.drawable.answer_yes_down);
			noView.setImageResource(R.drawable.answer_no);
			notSureView.setImageResource(R.drawable.answer_notsure);
		}
		else if (state == 2)
		{

			noView.setImageResource(R.drawable.answer_no_down);
			yesView.setImageResource(R.drawable.answer_yes);
			notSureView.setImageResource(R.drawable.answer_notsure);
		}
	}

	private OnTouchListener yesTouchListener = new YesTouchListener(this);
	private OnTouchListener noTouchListener = new GuessTouchListener(this);
	private OnTouchListener notSureTouchListener = new QuestionTouchListener(
			this);

	public final int getItemId()
	{
		return itemId;
	}

	public final int getState()
	{
		return state;
	}
}
