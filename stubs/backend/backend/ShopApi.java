/* Stand-in for the app's server: see Backend. */
package backend;

class ShopApi {
    static void install(Backend b) {
    }
}
