/*
 * A grid cell showing a category's picture and name from view_scgl_gridview. setData keeps the
 * CategoryEntity, loads its ImageUrl through xUtils and shows its Name. setListener then tags the
 * root with that entity, so one shared listener can tell the cells apart.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CategoryEntity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SCGLGridView extends BaseFrameLayout{
	public CategoryEntity entity;
	private View v;
	private View main;
	private ImageView iv_icon;
	private TextView tv_content;
	private ImageOptions imageOptions;

	public SCGLGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SCGLGridView(Context context) {
		super(context);
		// These options make the image show photo_waiter2 when loading fails.
		imageOptions = new ImageOptions.Builder()
				.setFailureDrawableId(R.mipmap.photo_waiter2).build();
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_scgl_gridview,this);
		main = v.findViewById(R.id.main);
		iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
		tv_content= (TextView) v.findViewById(R.id.tv_content);
	}
	public void setData(CategoryEntity entity){
		this.entity=entity;
		//给图案加上渲染
		x.image().bind(iv_icon,entity.ImageUrl,imageOptions);
		tv_content.setText(entity.Name);
	}

	public void setListener(OnClickListener listener) {
		// The entity is read at call time, so setData must run before setListener; otherwise the
		// tag holds null or an older entity.
		main.setTag(entity);
		main.setOnClickListener(listener);
	}
}
