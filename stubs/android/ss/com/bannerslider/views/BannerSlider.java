// Stand-in for the Banner-Slider library's (ss.com.bannerslider, 1.x) BannerSlider view: it shows
// the banners it is given side by side, each as wide as the slider, scrolled sideways; each
// remote banner's image is loaded from its URL with Glide.
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;

public class BannerSlider extends HorizontalScrollView {
    private final LinearLayout container;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBanners(List<Banner> banners) {
        container.removeAllViews();
        for (Banner banner : banners) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new LinearLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            if (banner instanceof RemoteBanner) {
                Glide.with(getContext()).load(((RemoteBanner) banner).getUrl()).into(imageView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each banner is as wide as the slider.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
