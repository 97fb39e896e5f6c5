/*
 * Entry point of the multi-picture feature. The register methods store collaborators in the
 * MultiPicManager singleton and return this for chaining. start records the cars and the tangeche
 * flag, fills in each collaborator that is still unset with a default, and launches
 * SelectPicActivity. Registrations made before start take precedence, because start only fills in
 * those still null.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.fengche.lib.multipic.activity.SelectPicActivity;
import com.lanvitor.fengche.lib.multipic.external.AddExtPicsListener;
import com.lanvitor.fengche.lib.multipic.external.AddLabelsListener;
import com.lanvitor.fengche.lib.multipic.external.CompressionService;
import com.lanvitor.fengche.lib.multipic.external.IBury;
import com.lanvitor.fengche.lib.multipic.external.ICarInfoService;
import com.lanvitor.fengche.lib.multipic.external.IMultiPic;
import com.lanvitor.fengche.lib.multipic.external.ITemplateService;
import com.lanvitor.fengche.lib.multipic.external.ShareCarListener;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.lib.maket.copydialog.CopyDialogService;

import java.util.ArrayList;
import java.util.List;

public class MultiPicImpl implements IMultiPic {
    private static final String TAG = "MultiPicImpl";

    /**
     * Each register method overwrites the manager's previous value and returns this, so calls
     * chain, for example registerBury(b).registerCompressService(s).
     */
    @Override
    public IMultiPic registerLabelsListeners(List<AddLabelsListener> providers) {
        MultiPicManager.getInstance().setLabelsListeners(providers);
        return this;
    }

    @Override
    public IMultiPic registerCompressService(CompressionService service) {
        MultiPicManager.getInstance().setCompressionService(service);
        return this;
    }

    @Override
    public IMultiPic registerBury(IBury bury) {
        MultiPicManager.getInstance().setBury(bury);
        return this;
    }

    @Override
    public IMultiPic registerExtPicsListener(AddExtPicsListener listener) {
        MultiPicManager.getInstance().setExtPicsListener(listener);
        return this;
    }

    @Override
    public IMultiPic registerCarInfoService(ICarInfoService service) {
        MultiPicManager.getInstance().setCarInfoService(service);
        return this;
    }

    @Override
    public IMultiPic registerTemplateService(ITemplateService service) {
        MultiPicManager.getInstance().setTemplateService(service);
        return this;
    }

    @Override
    public IMultiPic registerShareCarListener(ShareCarListener listener) {
        MultiPicManager.getInstance().setShareCarListener(listener);
        return this;
    }

    @Override
    public IMultiPic registerCopyDialogService(CopyDialogService service) {
        MultiPicManager.getInstance().setCopyDialogService(service);
        return this;
    }

    @Override
    public void start(Context context, List<String> carIds, boolean isTangeche) {
        // Null or empty ids end the call without touching the manager or opening any screen.
        if (carIds == null || carIds.isEmpty()) {
            return;
        }
        // Exactly one id selects the single-car path; two or more go to the multi-car path, so
        // ["a"] sets the single id while ["a","b"] sets the list.
        if (carIds.size() == 1) {
            MultiPicManager.getInstance().setSingleCarId(carIds.get(0));
        } else {
            MultiPicManager.getInstance().setMultiCarIds(carIds);
        }
        MultiPicManager.getInstance().setTangeche(isTangeche);
        // init runs after the car ids and tangeche flag are stored and before the defaults are
        // checked.
        MultiPicManager.getInstance().init(context);

        // Each check installs a default only when nothing is registered, so a service the caller
        // registered survives repeated starts.
        if (MultiPicManager.getInstance().getCarInfoService() == null) {
            registerCarInfoService(new DefaultCarInfoService());
        }

        if (MultiPicManager.getInstance().getExtPicsListener() == null) {
            registerExtPicsListener(new DefaultAddExtPicsListener());
        }

        // The labels default is a one-element list holding DefaultAddLabelsListener.
        if (MultiPicManager.getInstance().getLabelsListeners() == null) {
            List<AddLabelsListener> listeners = new ArrayList<>();
            listeners.add(new DefaultAddLabelsListener());
            registerLabelsListeners(listeners);
        }
        if (MultiPicManager.getInstance().getTemplateService() == null) {
            registerTemplateService(new DefaultTemplateService());
        }

        if (MultiPicManager.getInstance().getShareCarListener() == null) {
            registerShareCarListener(new DefaultShareCarListener());
        }

        if (MultiPicManager.getInstance().getBury() == null) {
            registerBury(new DefaultBuryImpl());
        }

        if (MultiPicManager.getInstance().getCopyDialogService() == null) {
            registerCopyDialogService(new DefaultCopyDialogImpl());
        }

        if (MultiPicManager.getInstance().getCompressionService() == null) {
            registerCompressService(new DefaultCompressionService());
        }

        Intent intent = new Intent(context, SelectPicActivity.class);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK, since
        // there is no calling task to join.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
