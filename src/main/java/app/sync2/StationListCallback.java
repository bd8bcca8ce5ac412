package app.sync2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.galsavo.brexplorer.model.StationList.Model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.support.ErrorReporter;
import com.google.gson.Gson;

/**
 * Callback for the station list request: parses the response and stores the stations
 * on a background thread, or reports the failure to the server.
 */
public class StationListCallback implements Callback<String> {

    /**
     * Paging values of the request this callback belongs to; StationInsertTask uses them to
     * compute the next page.
     */
    public final StationListRepository repository;
    public final Integer indexStart;
    public final Integer numberOfData;
    public final String versionNo;

    /**
     * Creates the callback for one page of the station list.
     *
     * @param repository reference to station repository
     * @param indexStart initial index
     * @param numberOfData number of station per call
     * @param versionNo version number
     */
    public StationListCallback(StationListRepository repository, Integer indexStart, Integer numberOfData, String versionNo) {

        this.repository = repository;
        this.indexStart = indexStart;
        this.numberOfData = numberOfData;
        this.versionNo = versionNo;

    }

    @Override
    public void onFailure(final Call<String> call, final Throwable e) {

        // Paging stops here: no further page is requested and the saved station version stays
        // unchanged.
        repository.errorReporter = new ErrorReporter();
        repository.errorReporter.sendErrorToServer(repository.context, "allStationList", "Unable to fetch station list");

    }

    @Override
    public void onResponse(final Call<String> call, final Response<String> response) {


        Gson jParser = new Gson();
        Model model = jParser.fromJson(response.body(), Model.class);
        // An error status leaves the body null: handled as a failed call.
        if (model == null) {
            onFailure(call, new HttpException(response));
            return;
        }

        // Parsing happens on the callback thread; inserts and the next-page request run on a new
        // single-thread executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new StationInsertTask(this, model));
        executor.shutdown();
    }


}
