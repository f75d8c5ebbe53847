/* Stand-in for the app's server: see Backend. */
package backend;

class WalletApi {
    static void install(Backend b) {
    }
}
