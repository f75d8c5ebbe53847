/* Stand-in for the app's server: see Backend. */
package backend;

class FundApi {
    static void install(Backend b) {
    }
}
