/*
 * Receives a downloaded bitmap on the main thread and writes it as a PNG into app-private storage,
 * under a file named after imageName. It then hides the progress bar and shows the image.
 */
package msra.renlifang.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.FileOutputStream;

final class ImageLoadHandler extends Handler
{

	private MainActivity activity;
	private MainActivity context;
	private ImageView imageView;
	private ProgressBar progressBar;
	private int imageName;

	ImageLoadHandler(MainActivity context, MainActivity activity,
			int imageName, ImageView imageView, ProgressBar progressBar)
	{
		super();
		this.context = context;
		this.activity = activity;
		this.imageName = imageName;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (activity.isFinishing())
			return;

		if (msg.what == 200)
		{
			Bitmap bitmap = (Bitmap) msg.obj;
			// A null bitmap, or any code other than 200, leaves the spinner visible and the view
			// unchanged.
			if (bitmap != null)
			{
				// Cache the downloaded image in private storage
				try
				{
					// The file name is the decimal text of imageName, so 42 is stored as "42";
					// MODE_PRIVATE overwrites any existing file with that name.
					FileOutputStream fos = context.openFileOutput(
							String.valueOf(imageName), Context.MODE_PRIVATE);
					try
					{
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
					}
					finally
					{
						fos.close();
					}
				}
				catch (Exception e)
				{
				}

				// Reached even when the cache write threw, since every exception is caught above;
				// a null progressBar is skipped.
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
				imageView.setImageBitmap(bitmap);
			}
		}

	}
}
