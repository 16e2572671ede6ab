package su.obvaza.meldevex.telegram;

import java.nio.charset.Charset;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.utils.SendMessageUtils;

@Service
public class TelegramServiceImpl implements TelegramService {
	
	private static final Logger log = LoggerFactory.getLogger(TelegramServiceImpl.class);

	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private SettingsHolder settingsHolder;

	/** The shared template has no String converter; it gets one, once, before any request. */
	@PostConstruct
	public void init() {
		// The converter goes at the end of the existing list and uses the JVM default charset, so
		// the encoding of the body depends on that setting.
		restTemplate.getMessageConverters().add(
				new StringHttpMessageConverter(Charset.defaultCharset()));
	}

	@Override
	public boolean pushMessage(String phoneNumber, String message) {
		boolean success = false;
		Settings settings = settingsHolder.getCurrent();
		// A null cluster id selects the non-cluster regex settings; a number that doesn't match
		// throws IllegalArgumentException here, outside the try, so that case never returns false.
		String phoneForSms = SendMessageUtils.getRegExpResult(phoneNumber, 
				settingsHolder.getCurrent().getRegexpMaskPhoneForSms(null),
				settingsHolder.getCurrent().getRegexpTransformPhoneForSms(null));

		String url = String.format("http://%s:%s/bot/pushMessageToUser",
				settings.getTelegramBotHost(), settings.getTelegramBotPort());
		UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(url)
				.queryParam("phoneNumber", phoneForSms);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.TEXT_PLAIN);
		HttpEntity<String> entry = new HttpEntity<String>(message, headers);
		try {
			ResponseEntity<Void> res = restTemplate.exchange(
					builder.toUriString(), HttpMethod.POST, entry,
					Void.class);
			// Only exactly 200 counts as success, so a 204 or another 2xx returns false; with the
			// default error handler, 4xx and 5xx responses arrive as RestClientException below.
			success = res.getStatusCode() == HttpStatus.OK;
		} catch (RestClientException e) {
			// The exception's details are not logged; the method returns false.
			log.error("Can't send message using telegram bot!");
		}
		return success;
	}

}
