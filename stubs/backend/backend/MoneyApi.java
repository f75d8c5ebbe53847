/* Stand-in for the app's server: see Backend. */
package backend;

class MoneyApi {
    static void install(Backend b) {
    }
}
