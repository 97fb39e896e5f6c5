/*
 * Holds one process-wide instance with the poster templates and the pool of car image URLs that
 * the poster screens share. After setCarImages and setPosterData, transform parses each template's
 * JSON configuration into ElementData objects and passes them through the placeholder manager. It
 * then fills the CarImage elements in order with images from the pool and records the used images
 * on the template. changeCarImages later swaps one template's images for a new selection, and
 * clear drops both lists.
 */
package com.lanvitor.support.marketposter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;
import com.lanvitor.support.marketposter.placeholder.StandardPlaceholderManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MarketPosterDataManager {
    private static MarketPosterDataManager instance;
    private StandardPlaceholderManager mPlaceholderManager;
    private List<PosterConfigurationBean> mPosterData;
    private List<String> carImages;


    private MarketPosterDataManager() {
        mPlaceholderManager = new StandardPlaceholderManager();
    }

    public static MarketPosterDataManager getInstance() {
        // Creates the instance lazily; the second null check inside the lock stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (MarketPosterDataManager.class) {
                if (instance == null) {
                    instance = new MarketPosterDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Fills CarImage elements in element order with pool images in pool order and stops at
     * whichever runs out first. With three CarImage elements and two pool images, the first two
     * get URLs, the third keeps its own imageUrl, and two URLs are returned.
     */
    private List<String> injectSelectedPicture(List<ElementData> elements) {
        ArrayList<String> selectedCarImages = new ArrayList<>();
        int indexOfCarImages = 0;
        List<String> allCarImages = MarketPosterDataManager.getInstance().getCarImages();
        for (ElementData ed : elements) {
            if ("CarImage".equals(ed.getElementType())) {
                if (indexOfCarImages >= allCarImages.size()) {
                    break;
                }
                String carImage = allCarImages.get(indexOfCarImages);
                ed.setPrivateProp("imageUrl", carImage);
                //这些是当初自选择的照片，会标记在每个PosterConfigurationBean里
                selectedCarImages.add(carImage);
                indexOfCarImages++;
            }
        }

        return selectedCarImages;
    }

    /**
     * 用户在相册选择了照片后，需要更换海报中的照片
     */
    public void changeCarImages(PosterConfigurationBean bean, List<String> selectedCarImages) {
        List<ElementData> elements = bean.getElementList();
        if (elements == null) {
            return;
        }
        // The template is marked changed before the images are set, even when the selection is
        // empty.
        bean.setChanged(true);
        int indexOfCarImages = 0;
        for (ElementData ed : elements) {
            if ("CarImage".equals(ed.getElementType())) {
                if (indexOfCarImages >= selectedCarImages.size()) {
                    break;
                }
                String carImage = selectedCarImages.get(indexOfCarImages);
                ed.setPrivateProp("imageUrl", carImage);
                indexOfCarImages++;
            }
        }
        // Passes the full selection, including any entries beyond the number of CarImage elements
        // that the loop above did not place.
        bean.setSelectedCarImages(selectedCarImages);
    }

    public void clear() {
        mPosterData = null;
        carImages = null;
    }

    public List<String> getCarImages() {
        return carImages;
    }

    public StandardPlaceholderManager getPlaceholderManager() {
        return mPlaceholderManager;
    }

    public List<PosterConfigurationBean> getPosterData() {
        return mPosterData;
    }

    public void setCarImages(List<String> list) {
        carImages = list;
    }

    public void setPosterData(List<PosterConfigurationBean> posterData) {

        mPosterData = posterData;
    }

    public void transform() {
        for (PosterConfigurationBean posterData : mPosterData) {
            transform(posterData);
        }
    }

    private void transform(PosterConfigurationBean posterData) {
        String configuration = posterData.getConfiguration();
        Gson json = new Gson();
        // The anonymous TypeToken subclass carries the generic List<ElementData> type that Gson
        // needs to build ElementData items.
        final Type elementListType = new TypeToken<List<ElementData>>() {
        }.getType();
        List<ElementData> jsonList = json.fromJson(configuration, elementListType);
        // Placeholders are handled before the car images are injected, and the parsed list becomes
        // the template's element list.
        MarketPosterDataManager.getInstance().getPlaceholderManager().transform(jsonList);
        List<String> selectedCarImages = injectSelectedPicture(jsonList);
        posterData.setSelectedCarImages(selectedCarImages);

        posterData.setElementList(jsonList);
    }
}
