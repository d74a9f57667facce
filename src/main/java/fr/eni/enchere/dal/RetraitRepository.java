/*
 * Reads and inserts the pickup address of an article in the RETRAITS table.
 */
package fr.eni.enchere.dal;

import fr.eni.enchere.bo.Retrait;

import java.util.Map;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RetraitRepository {

	private final NamedParameterJdbcTemplate jdbc;

	public RetraitRepository(NamedParameterJdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	public Retrait findByNumArticle(int id) {
		// code_postal is aliased to code_postale to match the Retrait property; returns null when
		// the article has no address.
		return DataAccessUtils.singleResult(this.jdbc.query("SELECT no_article AS numArticle, rue, code_postal AS code_postale, ville "
				+ "FROM RETRAITS WHERE no_article = :id", Map.of("id", id), new BeanPropertyRowMapper<>(Retrait.class)));
	}

	public void save(Retrait retrait) {
		// No column list, so the values fill the table's columns in the order given and the
		// placeholders must follow that order.
		this.jdbc.update("INSERT INTO RETRAITS VALUES (:numArticle, :rue, :code_postale, :ville)",
				new BeanPropertySqlParameterSource(retrait));
	}
}
