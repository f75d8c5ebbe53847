/* Stand-in for the app's server: see Backend. */
package backend;

class AccountApi {
    static void install(Backend b) {
    }
}
