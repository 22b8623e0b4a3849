package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Timer;

/**
 * One connect step: fetches the config named by the Config-URL application property and opens
 * the home screen once it has arrived. ConnectTimeoutTask retries once when nothing arrives in
 * time and then opens ConnectionErrorScreen.
 */
final class ConnectionManager implements ConfigListener {

	/** How long one attempt may take, in milliseconds. */
	private static final long TIMEOUT = 10000;

	NDTVMidlet midlet;
	boolean isWaiting;
	boolean hasRetried;
	boolean isJobDone;

	private String configUrl;
	private Timer timer;
	private boolean configArrived;

	ConnectionManager(NDTVMidlet midlet) {
		this.midlet = midlet;
		configUrl = midlet.getAppProperty("Config-URL");
		isWaiting = true;
		connect();
	}

	private synchronized void connect() {
		ConfigFetcher fetcher = new ConfigFetcher();
		fetcher.setListener(this);
		timer = new Timer();
		timer.schedule(new ConnectTimeoutTask(this), TIMEOUT);
		fetcher.startFetch(configUrl);
	}

	synchronized void stop() {
		timer.cancel();
	}

	void retry() {
		hasRetried = true;
		connect();
	}

	/**
	 * Copies the config into the static holders. The photo list and photo image services have no
	 * config key: they are taken to sit beside the config file on its server.
	 */
	public void onConfigData(ConfigData data) {
		Config.feedUrl = data.newsList;
		Config.photoFeedUrl = data.photosList;
		AppState.videosEnabled = data.videosEnabled;
		Config.videosUrl = data.videosValue;
		Config.videoRedirect = data.videoRedirect;
		Config.cricketUrl = data.cricketXml;
		AppState.storePath = data.cricketXml.substring(0, data.cricketXml.lastIndexOf('/') + 1);
		Config.mostActiveUrl = data.marketActive;
		AppConfig.gainersUrl = data.marketGainer;
		AppConfig.losersUrl = data.marketLoser;
		Config.marketMainUrl = data.marketIndice;
		Config.marketUrl = data.marketCompanyDetail;
		Config.mostReadUrl = data.newsMostRead;
		Config.mostCommentedUrl = data.newsMostCommented;
		Config.weatherUrl = data.weather;
		Config.tickerUrl = data.tickerCricket;
		Config.iwitnessUrl = data.iwitness;
		Config.aboutUrl = data.aboutInfo;
		Config.termsUrl = data.termsAndConditions;
		Config.radiosEnabled = data.radiosEnabled;
		Config.liveTvEnabled = data.liveTvEnabled;
		Config.radioChannels = data.radioChannels;
		Config.tvChannels = data.tvChannels;
		String base = configUrl.substring(0, configUrl.lastIndexOf('/') + 1);
		Config.photoApiUrl = base + "photos/api?";
		Config.imageBaseUrl = base + "photos/image?u=";
		configArrived = true;
	}

	/** Follows every fetch, failed or not; only a fetch that brought the config opens home. */
	public void onFetchDone() {
		synchronized (this) {
			if (!configArrived || !isWaiting) {
				return;
			}
			isWaiting = false;
			stop();
		}
		new HomeScreen(midlet);
	}

	/** A failed fetch is left to the timeout, which retries once. */
	public void onFetchError() {
	}
}
