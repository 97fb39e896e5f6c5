/*
 * Binds each DiagSoftBaseInfoDTO row by putting its software name in car_name and an icon in
 * car_icon. The icon is found by looking up the item's icon name as a mipmap resource in
 * ApplicationConfig.packageName, with a bundled default used when the name is empty.
 */
package com.renvenix.technician.diagnose.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class CarListAdapter extends SuperAdapter<DiagSoftBaseInfoDTO> {


    public CarListAdapter(Context context, List<DiagSoftBaseInfoDTO> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DiagSoftBaseInfoDTO item) {
        holder.setText(R.id.car_name,item.getSoftName());
        ImageView imageView = holder.findViewById(R.id.car_icon);
        // An empty or null icon name returns early with the default image, so getIdentifier is
        // never asked to resolve an empty name.
        if (TextUtils.isEmpty(item.getIconName())){
            imageView.setImageResource(R.mipmap.icon_car_default);
            return;
        }
        // getIdentifier yields 0 when no mipmap carries that name.
        imageView.setImageResource(getContext().getResources().getIdentifier(item.getIconName(),"mipmap", ApplicationConfig.packageName));
    }
}
