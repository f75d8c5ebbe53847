// Stand-in for the Banner-Slider library's (ss.com.bannerslider, 1.x) Banner: the element type
// BannerSlider.setBanners takes. The library is served by no reachable registry.
package ss.com.bannerslider.banners;

public abstract class Banner {
}
