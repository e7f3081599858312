package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixvono.model.Photo;

/**
 * 看图界面的基类。子类在 super.onCreate 之前设好布局；这里依次调用 initLayout、setActionBarTitle、
 * setupViews，并管理可随点击显隐的工具栏与说明文字。
 */
public abstract class DisplayImageActivity extends BaseActivity {

	/** 工具栏与说明文字的可见性：0 为显示，8 为隐藏。 */
	int controlsVisibility = View.VISIBLE;
	View bottomBar;
	TextView captionView;
	Animation showAnimation;
	Animation hideAnimation;
	private View commentButton;
	private View faceButton;
	private View deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(savedInstanceState);
		setActionBarTitle();
		setupViews();
	}

	/**
	 * 找到工具栏与说明文字，准备显隐动画；子类先调用它，再读取自己的参数与视图。
	 */
	protected void initLayout(Bundle savedInstanceState) {
		bottomBar = findViewById(R.id.bottom_bar);
		captionView = (TextView) findViewById(R.id.caption);
		commentButton = findViewById(R.id.comment_button);
		faceButton = findViewById(R.id.face_button);
		deleteButton = findViewById(R.id.delete_button);

		showAnimation = new AlphaAnimation(0F, 1F);
		showAnimation.setDuration(200L);
		hideAnimation = new AlphaAnimation(1F, 0F);
		hideAnimation.setDuration(200L);
	}

	/**
	 * 标题默认留空，图库在选中照片后写入“n / N”。
	 */
	protected void setActionBarTitle() {
		getSupportActionBar().setTitle("");
	}

	protected abstract void setupViews();

	/**
	 * 把工具栏的评论、表态、删除按钮绑定到当前照片；删除只对自己的照片显示。
	 */
	final void bindPhoto(Photo photo) {
		commentButton.setOnClickListener(new ImageInputClickListener(this, photo));
		faceButton.setOnClickListener(new ItemPickerClickListener(this, photo));
		deleteButton.setOnClickListener(new ConfirmClickListener(this, photo));
		deleteButton.setVisibility(app.getAccount().isCurrentUser(photo.getUser().getUid())
				? View.VISIBLE : View.GONE);
	}
}
