/*
 * Stores, per cash code, the last document date and the last shift-end date in one
 * LastDocumentDate record, which is cached in a concurrent map and saved through a repository.
 * Each setter looks the record up through getLastDate, makes sure the map holds it, updates one
 * field and saves the record. Each getter returns the matching field, or null when no record is
 * found.
 */
package su.obvaza.meldevex.core.cashregistry.repository.impl;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.CrudRepository;

import su.obvaza.meldevex.core.cashregistry.dao.InfoRepositoryGetTemplate;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;
import su.obvaza.meldevex.core.cashregistry.repository.info.LastDocumentDateRepository;

public class SaleInfoRepositorySimple implements SaleInfoRepository {
	/**
	 * Holds the live record objects. The setters change them in place, so the map entry changes
	 * along with each save.
	 */
	private final ConcurrentMap<String, LastDocumentDate> lastDocumentDateMap = new ConcurrentHashMap<>();

	@Autowired
	@Qualifier("lastDocumentDateRepositoryService")
	private LastDocumentDateRepository lastDocumentDateRepository;

	/**
	 * Clears the cache and deletes every stored record.
	 */
	public void reset() {
		lastDocumentDateMap.clear();
		lastDocumentDateRepository.deleteAll();
	}

	public void setLastDocumentDate(IServerObject cash, Date date) {
		String code = cash.getCode();
		// A null date is ignored, and nothing is changed or saved.
		if (date != null) {
			// A record present only in the repository is loaded into the map first; a new one is
			// created only when none exists.
			LastDocumentDate stored = getLastDate(cash);
			if (stored != null) lastDocumentDateMap.putIfAbsent(code, stored);
			// A newly created record already carries the date, and setDate below sets it again;
			// its shift date stays null until setLastShiftEndDate runs.
			LastDocumentDate lastDate = lastDocumentDateMap.computeIfAbsent(code, k -> new LastDocumentDate(code,
					date, null));
			lastDate.setDate(date);
			lastDocumentDateRepository.save(lastDate);
		}
	}

	@Override
	public Date getLastDocumentDate(IServerObject cash) {
		LastDocumentDate lastDocumentDate = getLastDate(cash);
		if (lastDocumentDate != null) return lastDocumentDate.getDate();
		return null;
	}

	/**
	 * Works on the same record as setLastDocumentDate, so setting the shift date keeps the stored
	 * document date, and setting the document date keeps the shift date.
	 */
	public void setLastShiftEndDate(IServerObject cash, Date date) {
		String code = cash.getCode();
		if (date != null) {
			LastDocumentDate stored = getLastDate(cash);
			if (stored != null) lastDocumentDateMap.putIfAbsent(code, stored);
			LastDocumentDate lastDate = lastDocumentDateMap.computeIfAbsent(code, k -> new LastDocumentDate(code,
					date, null));
			lastDate.setShiftDate(date);
			lastDocumentDateRepository.save(lastDate);
		}
	}

	public Date getLastShiftEndDate(IServerObject cash) {
		LastDocumentDate lastDocumentDate = getLastDate(cash);
		if (lastDocumentDate != null) return lastDocumentDate.getShiftDate();
		return null;
	}

	/**
	 * Keyed by the raw cash code with no type suffix; getInfoFromRepository returns the whole
	 * entity rather than a single field.
	 */
	private LastDocumentDate getLastDate(IServerObject cash) {
		return new InfoRepositoryGetTemplate<LastDocumentDate, LastDocumentDate>() {

			@Override
			protected LastDocumentDate getInfoFromRepository(LastDocumentDate info) {
				return info;
			}

			@Override
			protected String getId(LastDocumentDate info) {
				return info.getId();
			}

		}.getInfo(cash.getCode(), lastDocumentDateMap, (CrudRepository) lastDocumentDateRepository);
	}

	/**
	 * Bulk form that takes plain code strings and returns whole records.
	 */
	public Map<String, LastDocumentDate> getLastSaleDates(Set<String> ids) {
		return new InfoRepositoryGetTemplate<LastDocumentDate, LastDocumentDate>() {

			@Override
			protected LastDocumentDate getInfoFromRepository(LastDocumentDate info) {
				return info;
			}

			@Override
			protected String getId(LastDocumentDate info) {
				return info.getId();
			}

		}.getInfo(ids, lastDocumentDateMap, (CrudRepository) lastDocumentDateRepository);
	}
}
