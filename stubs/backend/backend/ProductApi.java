/* Stand-in for the app's server: see Backend. */
package backend;

class ProductApi {
    static void install(Backend b) {
    }
}
